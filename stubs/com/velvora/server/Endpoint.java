// Part of the server stand-in (see ServerStandIn): one answer for one host group and path.
package com.velvora.server;

import java.io.IOException;

public interface Endpoint {
    void handle(Call call) throws IOException;
}
