/*
 * Checks five helpers with plain JUnit, each test standing alone: an HMAC-SHA256 digest against a
 * published vector, the request signature against a SHA-1 computed here, the shared object pool, a
 * tree node's child list and SetBuilder. The pool test uses Item, which keeps the arguments of its
 * latest reuse and drops them when recycled, so a test can see which object came back and with
 * what.
 */
package hmac;

import org.junit.Test;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.LinkedHashMap;

import app.recycle.Recyclable;
import bh.SetBuilder;
import app.recycle.RecycleManager;
import app.util.SignUtils2;
import tree.node.TreeNode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** HMAC helper, request sign, object pool and tree nodes: plain Java, no Android. */
public class BundledHelpersTest {

    public static class Item implements Recyclable {
        Object[] args;

        @Override
        public void onRecycle() {
            args = null;
        }

        @Override
        public void onReuse(Object... args) {
            this.args = args;
        }
    }

    @Test
    public void hmacSha256GivesTheKnownDigest() throws Exception {
        // RFC 4231, test case 2
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
                HmacUtil.sha256HexOfString("Jefe", "what do ya want for nothing?"));
    }

    @Test
    public void requestSignIsTheSha1OfTheSortedValuesAndTheSecret() throws Exception {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("orderId", "42");
        params.put("appKey", "k");
        // The expected text is the bracketed, comma-and-space form that List.toString gives, with
        // the secret placed between the two parameter values.
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(("[42, " + SignUtils2.secretKey + ", k]").getBytes());

        // BigInteger with signum 1 reads the digest as a positive number, and %040x pads to 40 hex
        // digits, so a digest starting with zero bytes keeps its leading zeros.
        assertEquals(String.format("%040x", new BigInteger(1, sha1)), SignUtils2.signParams(params));
    }

    @Test
    public void poolHandsBackAReleasedObject() {
        RecycleManager pools = RecycleManager.getInstance();
        Item first = pools.acquire(Item.class, "a");
        assertEquals("a", first.args[0]);
        pools.release(first);
        // Releasing the same object a second time must not put it in the pool twice: below, the
        // acquire after the one that hands back first gets a different Item.
        pools.release(first);

        Item again = pools.acquire(Item.class, "b");
        assertSame(first, again);
        assertEquals("b", again.args[0]);
        assertNotSame(first, pools.acquire(Item.class));
    }

    @Test
    public void treeNodeExpandsAndCountsItsChildren() {
        TreeNode<String> node = new TreeNode<String>() {
            @Override
            public int getLevel() {
                return 0;
            }
        };
        assertFalse(node.hasChildren());
        node.addChild("b");
        node.insertChild(0, "a");
        // Index 9 is past the end of [a, b]; the asserts below expect c to be appended, giving [a,
        // b, c].
        node.insertChild(9, "c");
        node.setExpanded(true);

        assertTrue(node.isExpanded());
        assertEquals(3, node.getChildren().size());
        assertEquals(1, node.indexOfChild("b"));
        // Removing index 1 leaves [a, c]; index 5 is out of range and gives false instead of
        // throwing, and getChild(2) likewise gives null.
        assertTrue(node.removeChildAt(1));
        assertFalse(node.removeChildAt(5));
        assertEquals("c", node.getChild(1));
        assertNull(node.getChild(2));
    }

    @Test
    public void keySetBuilderAddsOnceAndRemoves() {
        SetBuilder<String> set = new SetBuilder<>();
        assertTrue(set.add("a"));
        assertFalse(set.add("a"));
        set.add("b");
        assertTrue(set.remove("a"));
        assertEquals(1, set.size());
        assertTrue(set.contains("b"));
    }
}
