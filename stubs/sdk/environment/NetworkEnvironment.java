// Stand-in for the ANet network SDK's server environments.
package environment;

public enum NetworkEnvironment {
    ONLINE,
    PREPARE,
    TEST
}
