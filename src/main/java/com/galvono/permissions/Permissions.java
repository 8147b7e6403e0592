/*
 * Three outcomes for a permission: granted, denied or not found.
 */
package com.galvono.permissions;

enum Permissions {
    GRANTED, DENIED, NOT_FOUND
}
