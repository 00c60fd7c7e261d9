/*
 * Holds immutable proxy settings: host, port, an enable flag, and credentials with their own flag.
 * Two instances are equal when all six fields match. EMPTY is a shared value with null strings,
 * port -1 and both flags false. hashCode folds the fields with 31 and, when
 * JxBrowserConfiguration.hashCount is nonzero, increments JxBrowser.counter, tying the two
 * classes' static counters together.
 */
package jxbrowser.util;

import jxbrowser.impl.JxBrowser;

public class ProxyConfig {

	public static final ProxyConfig EMPTY = new ProxyConfig(null, -1, false, null, null, false);
	private final String proxyHost;
	private final int proxyPort;
	private final boolean useProxy;
	private final String userName;
	private final String password;
	private final boolean useProxyAuth;

	public ProxyConfig(final String proxyHost, final int proxyPort, final boolean useProxy, final String userName, final String password, final boolean useProxyAuth) {
		this.proxyHost = proxyHost;
		this.proxyPort = proxyPort;
		this.useProxy = useProxy;
		this.userName = userName;
		this.password = password;
		this.useProxyAuth = useProxyAuth;
	}

	public String getProxyHost() {
		return this.proxyHost;
	}

	public int getProxyPort() {
		return this.proxyPort;
	}

	public boolean isUseProxy() {
		return this.useProxy;
	}

	public String getUserName() {
		return this.userName;
	}

	public String getPassword() {
		return this.password;
	}

	public boolean isUseProxyAuth() {
		return this.useProxyAuth;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || this.getClass() != o.getClass()) {
			return false;
		}
		final ProxyConfig that = (ProxyConfig) o;
		// Primitive fields are compared first, then strings null-safely, covering the same fields
		// hashCode uses.
		if (this.proxyPort != that.proxyPort) {
			return false;
		}
		if (this.useProxy != that.useProxy) {
			return false;
		}
		if (this.useProxyAuth != that.useProxyAuth) {
			return false;
		}
		if (this.proxyHost != null ? !this.proxyHost.equals(that.proxyHost) : that.proxyHost != null) {
			return false;
		}
		if (this.userName != null ? !this.userName.equals(that.userName) : that.userName != null) {
			return false;
		}
		return this.password != null ? this.password.equals(that.password) : that.password == null;
	}


	@Override
	public int hashCode() {
		int result = (this.proxyHost != null) ? this.proxyHost.hashCode() : 0;
		// The port enters unchanged, so negative values count too; for EMPTY the chain runs 0, -1,
		// -31, -961, -29791, -923521.
		result = 31 * result + this.proxyPort;
		result = 31 * result + (this.useProxy ? 1 : 0);
		result = 31 * result + ((this.userName != null) ? this.userName.hashCode() : 0);
		result = 31 * result + ((this.password != null) ? this.password.hashCode() : 0);
		result = 31 * result + (this.useProxyAuth ? 1 : 0);
		// Reads the counter that JxBrowserConfiguration.hashCode increments and bumps the one that
		// method reads, so calls to either hashCode change what the other does.
		if (JxBrowserConfiguration.hashCount != 0) {
			JxBrowser.counter++;
		}
		return result;
	}
}
