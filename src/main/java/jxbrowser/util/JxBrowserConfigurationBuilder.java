/*
 * Fluent builder that collects accepted language, auth flag, login and password, then hands them
 * to a new JxBrowserConfiguration in create. Fields never set stay null, or false for useAuth.
 */
package jxbrowser.util;

public class JxBrowserConfigurationBuilder {
	private String acceptedLanguage;
	private boolean useAuth;
	private String login;
	private String password;

	public JxBrowserConfigurationBuilder setAcceptedLanguage(final String acceptedLanguage) {
		this.acceptedLanguage = acceptedLanguage;
		return this;
	}

	public JxBrowserConfigurationBuilder setUseAuth(final boolean useAuth) {
		this.useAuth = useAuth;
		return this;
	}

	public JxBrowserConfigurationBuilder setLogin(final String login) {
		this.login = login;
		return this;
	}

	public JxBrowserConfigurationBuilder setPassword(final String password) {
		this.password = password;
		return this;
	}

	/**
	 * May be called again; each call builds a new configuration from the values set so far.
	 */
	public JxBrowserConfiguration create() {
		return new JxBrowserConfiguration(this.acceptedLanguage, this.useAuth, this.login, this.password);
	}
}
