/*
 * Outcomes of a load: success, not found, or any other error.
 */
package com.selratix.shapeit.play.cache;

enum LoadStatus {
    OK, NOT_FOUND, ERROR;
}
