/*
 * Checks that User counts distinct entity ids hit within the last second: ids 1, 2, 1 give 2, and
 * after 1100 ms only the new id 3 remains.
 */
package core.anticheat.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.OutputStream;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class UserTest {

    @Test
    void entitiesCountsDifferentEntitiesHitWithinTheLastSecondOnly() throws Exception {
        User user = new User(new Server(new PrintStream(OutputStream.nullOutputStream())).join("Steve"));

        user.addEntity(1);
        user.addEntity(2);
        user.addEntity(1);
        assertEquals(2, user.getEntities());

        Thread.sleep(1100);
        user.addEntity(3);
        assertEquals(1, user.getEntities());
    }
}
