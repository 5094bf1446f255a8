// Stand-in for Facebook's graph response (GraphResponse).
package com.facebook;

public class GraphResponse {
}
