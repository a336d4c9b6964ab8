// Stand-in for the upgrade host's server configuration.
package weblogic.management.configuration;

public class ServerMBean extends ConfigurationMBean {

	public ServerMBean(String name) {
		super("server", name);
	}
}
