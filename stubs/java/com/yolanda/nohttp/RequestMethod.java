// Stand-in for NoHttp's RequestMethod: the HTTP verbs the app uses.
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}
