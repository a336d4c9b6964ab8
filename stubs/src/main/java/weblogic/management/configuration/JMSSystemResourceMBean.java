// Stand-in for the upgrade host's JMS module; its sub-deployments and JMS resource are its children.
package weblogic.management.configuration;

import weblogic.j2ee.descriptor.wl.JMSBean;

public class JMSSystemResourceMBean extends ConfigurationMBean {

	private final JMSBean _resource = add(new JMSBean(getName()));

	public JMSSystemResourceMBean(String name) {
		super("jms-system-resource", name);
	}

	public void setDescriptorFileName(String fileName) {
		set("DescriptorFileName", fileName);
	}

	public SubDeploymentMBean createSubDeployment(String name) {
		return add(new SubDeploymentMBean(name));
	}

	public JMSBean getJMSResource() {
		return _resource;
	}
}
