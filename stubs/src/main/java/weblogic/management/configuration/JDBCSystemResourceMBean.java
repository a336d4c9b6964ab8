// Stand-in for the upgrade host's JDBC system resource.
package weblogic.management.configuration;

public class JDBCSystemResourceMBean extends ConfigurationMBean {

	public JDBCSystemResourceMBean(String name) {
		super("jdbc-system-resource", name);
	}
}
