// Stand-in for javax.inject's Provider as shrunk into datatransport: hands out an instance.
package provider;

public interface InstanceProvider {
    Object get();
}
