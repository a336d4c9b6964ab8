// Stand-in for the upgrade host's configuration bean: a kind and name, attributes, targets and child
// beans, printed one bean a line as "kind name attribute=value ... targets=a,b", children indented.
package weblogic.management.configuration;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationMBean {

	private final String _kind;
	private final String _name;
	private final Map<String, String> _attributes = new LinkedHashMap<>();
	private final List<String> _targets = new ArrayList<>();
	private final List<ConfigurationMBean> _children = new ArrayList<>();

	protected ConfigurationMBean(String kind, String name) {
		_kind = kind;
		_name = name;
	}

	public String getName() {
		return _name;
	}

	public void addTarget(ConfigurationMBean target) {
		_targets.add(target.getName());
	}

	/** Keeps an attribute; "targets" takes a comma-separated list of names. */
	protected void set(String attribute, Object value) {
		if (attribute.equals("targets")) {
			_targets.addAll(Arrays.asList(value.toString().split(",")));
		} else {
			_attributes.put(attribute, String.valueOf(value));
		}
	}

	/** Adds a child bean, refusing a name that its kind already holds here. */
	protected <T extends ConfigurationMBean> T add(T child) {
		ConfigurationMBean bean = child;
		for (ConfigurationMBean held : _children) {
			if (held._kind.equals(bean._kind) && held._name.equals(bean._name)) {
				throw new IllegalArgumentException(bean._kind + " " + bean._name + " already exists");
			}
		}
		_children.add(bean);
		return child;
	}

	protected void remove(ConfigurationMBean child) {
		_children.remove(child);
	}

	@SuppressWarnings("unchecked")
	protected <T> T[] all(Class<T> type) {
		return _children.stream().filter(type::isInstance).toArray(n -> (T[]) Array.newInstance(type, n));
	}

	protected void print(StringBuilder out, String indent) {
		out.append(indent).append(_kind).append(' ').append(_name);
		_attributes.forEach((attribute, value) -> out.append(' ').append(attribute).append('=').append(value));
		if (!_targets.isEmpty()) {
			out.append(" targets=").append(String.join(",", _targets));
		}
		out.append('\n');
		printChildren(out, indent + "  ");
	}

	protected void printChildren(StringBuilder out, String indent) {
		for (ConfigurationMBean child : _children) {
			child.print(out, indent);
		}
	}
}
