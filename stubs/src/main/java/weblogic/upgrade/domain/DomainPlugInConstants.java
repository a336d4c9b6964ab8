// Stand-in for the upgrade host's context keys of domain plug-ins.
package weblogic.upgrade.domain;

public interface DomainPlugInConstants {

	String DOMAIN_BEAN_TREE_KEY = "DomainBeanTree";
}
