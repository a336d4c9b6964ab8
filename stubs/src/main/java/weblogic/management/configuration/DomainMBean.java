// Stand-in for the upgrade host's domain configuration: holds the domain's beans, loads them from
// and prints them in the text form of ConfigurationMBean, after a line "admin-server-name NAME".
package weblogic.management.configuration;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.Function;

/**
 * Holds a domain's beans as children, built empty or by load from a text file and printed by
 * toString; unlike WebLogic, where DomainMBean is an interface whose instance the server supplies,
 * this stub is a plain class.
 */
public class DomainMBean extends ConfigurationMBean {

	private static final Map<String, Function<String, ConfigurationMBean>> KINDS = Map.of(
			"server", ServerMBean::new,
			"jdbc-system-resource", JDBCSystemResourceMBean::new,
			"app-deployment", AppDeploymentMBean::new,
			"library", LibraryMBean::new,
			"file-store", FileStoreMBean::new,
			"jms-server", JMSServerMBean::new,
			"saf-agent", SAFAgentMBean::new);

	private String _adminServerName;

	public DomainMBean() {
		super("domain", "domain");
	}

	public static DomainMBean load(Path file) throws IOException {
		DomainMBean domain = new DomainMBean();
		for (String line : Files.readAllLines(file)) {
			String[] words = line.trim().split("\\s+");
			if (words[0].equals("admin-server-name")) {
				domain.setAdminServerName(words[1]);
			} else if (KINDS.containsKey(words[0])) {
				ConfigurationMBean bean = domain.add(KINDS.get(words[0]).apply(words[1]));
				for (int i = 2; i < words.length; i++) {
					String[] pair = words[i].split("=", 2);
					bean.set(pair[0], pair[1]);
				}
			}
		}
		return domain;
	}

	public String getAdminServerName() {
		return _adminServerName;
	}

	public void setAdminServerName(String name) {
		_adminServerName = name;
	}

	public ServerMBean[] getServers() {
		return all(ServerMBean.class);
	}

	public ServerMBean createServer(String name) {
		return add(new ServerMBean(name));
	}

	public JDBCSystemResourceMBean lookupJDBCSystemResource(String name) {
		for (JDBCSystemResourceMBean resource : all(JDBCSystemResourceMBean.class)) {
			if (resource.getName().equals(name)) {
				return resource;
			}
		}
		return null;
	}

	public AppDeploymentMBean[] getAppDeployments() {
		return all(AppDeploymentMBean.class);
	}

	public void destroyAppDeployment(AppDeploymentMBean app) {
		remove(app);
	}

	public LibraryMBean[] getLibraries() {
		return all(LibraryMBean.class);
	}

	public LibraryMBean createLibrary(String name, String sourcePath) {
		LibraryMBean library = add(new LibraryMBean(name));
		library.setSourcePath(sourcePath);
		return library;
	}

	public FileStoreMBean createFileStore(String name) {
		return add(new FileStoreMBean(name));
	}

	public JMSServerMBean createJMSServer(String name) {
		return add(new JMSServerMBean(name));
	}

	public JMSSystemResourceMBean createJMSSystemResource(String name) {
		return add(new JMSSystemResourceMBean(name));
	}

	public SAFAgentMBean createSAFAgent(String name) {
		return add(new SAFAgentMBean(name));
	}

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder("admin-server-name " + _adminServerName + "\n");
		printChildren(out, "");
		return out.toString();
	}
}
