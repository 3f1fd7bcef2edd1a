// Stand-in for dagger's Factory as shrunk into datatransport: a provider that builds its instance.
package factory;

import javax.inject.Provider;

public interface InstanceFactory extends Provider {
}
