// Stand-in for the upgrade host's JMS server.
package weblogic.management.configuration;

public class JMSServerMBean extends ConfigurationMBean {

	public JMSServerMBean(String name) {
		super("jms-server", name);
	}

	public void setPersistentStore(FileStoreMBean store) {
		set("PersistentStore", store.getName());
	}
}
