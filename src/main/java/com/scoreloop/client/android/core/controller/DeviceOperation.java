/*
 * Device calls; DeviceRequest maps each to an HTTP method and parameters.
 */
package com.scoreloop.client.android.core.controller;

enum DeviceOperation {
    CREATE, UPDATE, VERIFY;
}
