// Stand-in for the upgrade host's file store.
package weblogic.management.configuration;

public class FileStoreMBean extends ConfigurationMBean {

	public FileStoreMBean(String name) {
		super("file-store", name);
	}

	public void setDirectory(String directory) {
		set("Directory", directory);
	}
}
