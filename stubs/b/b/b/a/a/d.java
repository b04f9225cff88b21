// Stand-in for the ad SDK's ad request and its builder: it carries nothing.
package b.b.b.a.a;

public class d {

    public static class a_2 {

        // Builds the request.
        public d a() {
            return new d();
        }
    }
}
