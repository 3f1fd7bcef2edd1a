// Stand-in for dagger's Factory as shrunk into datatransport: a provider that builds its instance.
package factory;

import provider.InstanceProvider;

public interface InstanceFactory extends InstanceProvider {
}
