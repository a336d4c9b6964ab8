// Stand-in for the upgrade host's JMS resource of a module; its queues are its children.
package weblogic.j2ee.descriptor.wl;

import weblogic.management.configuration.ConfigurationMBean;

public class JMSBean extends ConfigurationMBean {

	public JMSBean(String name) {
		super("jms-resource", name);
	}

	public QueueBean createQueue(String name) {
		return add(new QueueBean(name));
	}
}
