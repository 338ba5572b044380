package com.amazon.device.ads;

/** Stand-in for Amazon APS's bid error: why no bid came. */
public class AdError {
    private final String _message;

    AdError(String message) {
        _message = message;
    }

    @Override
    public String toString() {
        return _message;
    }
}
