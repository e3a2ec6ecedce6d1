package com.batch.compressor.callback;

/**
 * Marks a holder of the converted list's adapter.
 */
public interface ConvertedHolder {
}
