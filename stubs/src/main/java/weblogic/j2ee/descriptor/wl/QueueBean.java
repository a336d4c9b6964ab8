// Stand-in for the upgrade host's JMS queue.
package weblogic.j2ee.descriptor.wl;

import weblogic.management.configuration.ConfigurationMBean;

public class QueueBean extends ConfigurationMBean {

	public QueueBean(String name) {
		super("queue", name);
	}

	public void setSubDeploymentName(String name) {
		set("SubDeploymentName", name);
	}

	public void setJNDIName(String name) {
		set("JNDIName", name);
	}
}
