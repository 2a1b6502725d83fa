package stubserver;

import okhttp3.mockwebserver.MockResponse;

/**
 * One endpoint of the stand-in server. Register it with
 * {@code server.route("GET", "app/getfootball_list", ex -> ...)}; the path has no leading slash,
 * the method may be "*" (any), and a path ending in "/*" matches every path under it
 * ({@link Exchange#pathRest()} gives the rest). Reply with {@link Exchange#ok(Object)},
 * {@link Exchange#fail(int, String)} or {@link Exchange#bytes(byte[], String)}.
 */
public interface Route {

    MockResponse handle(Exchange ex) throws Exception;

    /**
     * A set of routes for one area of the app, kept in its own class in this package. A class
     * named in {@link StubServer#GROUPS} that exists is loaded (public no-arg constructor) and
     * registered by every {@link StubServer#start()}; others can be added with
     * {@link StubServer#register(Group)}.
     */
    interface Group {
        void register(StubServer server);
    }
}
