// Stand-in for the upgrade host's application deployment.
package weblogic.management.configuration;

public class AppDeploymentMBean extends ConfigurationMBean {

	public AppDeploymentMBean(String name) {
		super("app-deployment", name);
	}

	public String getApplicationName() {
		return getName();
	}
}
