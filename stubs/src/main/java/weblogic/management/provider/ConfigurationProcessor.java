// Stand-in for the upgrade host's interface of a step that updates a domain.
package weblogic.management.provider;

import weblogic.management.configuration.DomainMBean;

public interface ConfigurationProcessor {

	void updateConfiguration(DomainMBean domain) throws UpdateException;
}
