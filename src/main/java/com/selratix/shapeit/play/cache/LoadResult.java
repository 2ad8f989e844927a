/*
 * Immutable outcome of a load, made of a path and a status. The notFound and error factories leave
 * the path null, and the one-argument constructor marks the result OK.
 */
package com.selratix.shapeit.play.cache;

final class LoadResult {
    final String path;
    final LoadStatus status;

    static LoadResult notFound() {
        return new LoadResult(null, LoadStatus.NOT_FOUND);
    }

    static LoadResult error() {
        return new LoadResult(null, LoadStatus.ERROR);
    }

    LoadResult(final String path) {
        this.path = path;
        this.status = LoadStatus.OK;
    }

    LoadResult(final String path, final LoadStatus status) {
        this.path = path;
        this.status = status;
    }
}
