package com.baidu.ar.livedriversdk;

/**
 * Base for Java wrappers of native components; subclasses release native registrations in destroy.
 */
public abstract class LiveDriverComponent {

    // Called when the component is about to be destructed (after this call,
    // component will no longer be considered valid on the Java side)
    abstract void destroy();
}
