// Stand-in for DataFixerUpper's DelegatingOps: a DynamicOps that wraps another one (e.g. registry-aware ops).
package com.mojang.serialization;

public abstract class DelegatingOps<T> implements DynamicOps<T> {
    protected final DynamicOps<T> delegate;

    protected DelegatingOps(DynamicOps<T> delegate) {
        this.delegate = delegate;
    }

    /** The wrapped ops, unwrapped through any further delegating layers. */
    public static <T> DynamicOps<T> unwrap(DynamicOps<T> ops) {
        DynamicOps<T> current = ops;
        while (current instanceof DelegatingOps<T> delegating) {
            current = delegating.delegate;
        }
        return current;
    }

    @Override
    public T empty() {
        return delegate.empty();
    }
}
