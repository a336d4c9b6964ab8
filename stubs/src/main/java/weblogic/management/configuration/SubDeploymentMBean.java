// Stand-in for the upgrade host's sub-deployment of a JMS module.
package weblogic.management.configuration;

public class SubDeploymentMBean extends ConfigurationMBean {

	public SubDeploymentMBean(String name) {
		super("sub-deployment", name);
	}
}
