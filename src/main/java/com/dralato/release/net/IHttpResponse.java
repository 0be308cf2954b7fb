/*
 * A single-method callback that takes a reply body as a string.
 */
package com.dralato.release.net;

public interface IHttpResponse {
    void response(String str);
}
