// Stand-in for the UT (user tracking) SDK's log field keys.
package ut;

public enum UTKey {
    PAGE,
    ARG1,
    ARG2,
    ARG3,
    ARGS,
    EVENTID
}
