/*
 * A checked exception whose one fixed message is rebuilt from an encoded character literal in a
 * static initializer, so every instance carries the same interned text.
 */
package jxbrowser.util;

public class JxBrowserNotInitializedException extends Exception {

	private static final String message;

	static {
		// the message is stored XOR-encoded and decoded on class load
		final int[] key = {104, 66, 86, 48, 117, 13, 108};
		final char[] chars = "\042\072\024B\032z\037\0150vY\006\055\002\0076vY\033d\030\001\043\072Y\017h\010Rb5Q\031aL\042\072\024B\032z\037\0150\003D\034a\037F\0538Y\001d\015\004\053\054UUk\005\0321\042".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// The key index wraps via i % key.length, so with seven entries char 7 reuses key[0].
			chars[i] = (char) (chars[i] ^ key[i % key.length]);
		}
		message = new String(chars).intern();
	}

	public JxBrowserNotInitializedException() {
		super(JxBrowserNotInitializedException.message);
	}
}
