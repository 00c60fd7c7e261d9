/*
 * Holds an immutable set of browser settings: an accepted-language string, an auth flag, and login
 * and password strings. Two instances are equal when all four fields match. createDefault hands
 * construction to the package's builder. hashCode also changes shared static state: it increments
 * hashCount whenever JxBrowser.counter is nonzero.
 */
package jxbrowser.util;

import jxbrowser.impl.JxBrowser;

public class JxBrowserConfiguration {

	private final String acceptedLanguage;
	private final boolean useAuth;
	private final String login;
	private final String password;

	public static JxBrowserConfiguration createDefault() {
		return new JxBrowserConfigurationBuilder().create();
	}

	/**
	 * Package-private, so code outside jxbrowser.util obtains instances through createDefault; any
	 * string may be null.
	 */
	JxBrowserConfiguration(final String acceptedLanguage, final boolean useAuth, final String login, final String password) {
		this.acceptedLanguage = acceptedLanguage;
		this.useAuth = useAuth;
		this.login = login;
		this.password = password;
	}

	public String getAcceptedLanguage() {
		return this.acceptedLanguage;
	}

	public boolean isUseAuth() {
		return this.useAuth;
	}

	public String getLogin() {
		return this.login;
	}

	public String getPassword() {
		return this.password;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		final JxBrowserConfiguration that = (JxBrowserConfiguration) o;
		if (this.useAuth != that.useAuth) {
			return false;
		}
		if (this.acceptedLanguage != null ? !this.acceptedLanguage.equals(that.acceptedLanguage) : that.acceptedLanguage != null) {
			return false;
		}
		if (this.login != null ? !this.login.equals(that.login) : that.login != null) {
			return false;
		}
		return this.password != null ? this.password.equals(that.password) : that.password == null;
	}

	@Override
	public int hashCode() {
		int result = (this.acceptedLanguage != null) ? this.acceptedLanguage.hashCode() : 0;
		// Folds the fields with multiplier 31 in the order equals checks them; e.g. null language,
		// useAuth true, null login and password runs 0, 1, 31, 961.
		result = 31 * result + (this.useAuth ? 1 : 0);
		result = 31 * result + ((this.login != null) ? this.login.hashCode() : 0);
		result = 31 * result + ((this.password != null) ? this.password.hashCode() : 0);
		// Once JxBrowser.counter is nonzero, every hash computation increments hashCount, which
		// ProxyConfig.hashCode reads.
		if (JxBrowser.counter != 0) {
			hashCount++;
		}
		return result;
	}

	public static int hashCount = 0;
}
