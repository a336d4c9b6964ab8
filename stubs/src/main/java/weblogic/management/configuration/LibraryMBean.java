// Stand-in for the upgrade host's deployable library.
package weblogic.management.configuration;

public class LibraryMBean extends ConfigurationMBean {

	public LibraryMBean(String name) {
		super("library", name);
	}

	public void setSourcePath(String path) {
		set("SourcePath", path);
	}

	public void setDeploymentOrder(int order) {
		set("DeploymentOrder", order);
	}
}
