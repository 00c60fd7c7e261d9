package jxbrowser.util;

public class JxBrowserNotInitializedException extends Exception {

	private static final String message;

	static {
		// the message is stored XOR-encoded and decoded on class load
		final int[] key = {104, 66, 86, 48, 117, 13, 108};
		final char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ key[i % key.length]);
		}
		message = new String(chars).intern();
	}

	public JxBrowserNotInitializedException() {
		super(JxBrowserNotInitializedException.message);
	}
}
