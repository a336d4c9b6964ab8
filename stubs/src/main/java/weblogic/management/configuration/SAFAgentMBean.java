// Stand-in for the upgrade host's store-and-forward agent.
package weblogic.management.configuration;

public class SAFAgentMBean extends ConfigurationMBean {

	public SAFAgentMBean(String name) {
		super("saf-agent", name);
	}

	public void setStore(FileStoreMBean store) {
		set("Store", store.getName());
	}
}
