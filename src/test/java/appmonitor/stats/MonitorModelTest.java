/*
 * Exercises the AppMonitor data model. A measure set checks values, fills defaults and merges
 * values. An event registry keeps the first event added for a module and point. Dimension values
 * must cover the dimensions an event declares. A handle cache returns one handle per key. Each
 * test builds its objects directly, and the registry and cache are reached only through the calls
 * shown.
 */
package appmonitor.stats;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.mtl.appmonitor.model.UTDimensionValueSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import app.timeout.EventHandle;
import app.timeout.EventType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** AppMonitor measures, dimensions, events and handles. */
@RunWith(RobolectricTestRunner.class)
public class MonitorModelTest {

    @Test
    public void measuresCheckFillAndMergeValues() {
        // Adding "time" to a set that already holds it leaves two measures, as the next assertion
        // checks.
        MeasureSet measures = MeasureSet.createFromNames(Arrays.asList("time", "size")).addName("time");
        assertEquals(2, measures.getMeasures().size());
        Measure time = new Measure("time");
        time.setMax(100.0);
        time.setDefaultValue(1.0);
        measures.updateMeasure(time);

        MeasureValueSet values = MeasureValueSet.create().putValue("size", 3);
        // values holds only size, so time is missing and the set stays invalid until fillDefaults
        // supplies time's default of 1.0.
        assertFalse(measures.isValid(values));
        measures.fillDefaults(values);
        assertTrue(measures.isValid(values));
        // 500 exceeds the max of 100 set above, so the set is invalid again.
        values.putValue("time", 500);
        assertFalse(measures.isValid(values));

        // Merging sums values for names already present (3 + 4 = 7) and does not add names that
        // values lacks, such as other.
        values.mergeFrom(MeasureValueSet.create().putValue("size", 4).putValue("other", 9));
        assertEquals(7.0, values.getValue("size").getValue(), 0);
        assertFalse(values.hasValue("other"));
    }

    @Test
    public void registryKeepsOneEventAndHandsOutItsHandle() {
        MeasureSet measures = MeasureSet.create().addName("time");
        MonitorEvent event = new MonitorEvent("mod", "point", measures, new DimensionSet("page"), true);
        EventRegistry.getInstance().addEvent(event);
        // A second event for the same module and point does not replace the first, so findEvent
        // still returns the original.
        EventRegistry.getInstance().addEvent(new MonitorEvent("mod", "point", null, null, false));
        assertSame(event, EventRegistry.getInstance().findEvent("mod", "point"));

        UTDimensionValueSet dims = UTDimensionValueSet.create(Collections.singletonMap("EVENTID", "19999"));
        assertEquals(19999, (int) dims.getEventId());
        // The dimensions hold only EVENTID and not the page dimension the event declares, so
        // validation fails until page is set.
        assertFalse(event.isValid(dims, MeasureValueSet.create().putValue("time", 2)));
        dims.dimensions.put("page", "home");
        assertTrue(event.isValid(dims, MeasureValueSet.create().putValue("time", 2)));

        EventHandleCache cache = new EventHandleCache();
        EventHandle handle = cache.getHandle(EventType.STAT.getCode(), "mod", "point", null, EventHandle.class);
        assertEquals("point", handle.monitorPoint);
        // The same event type, module and point return the same cached handle, which leaves one
        // entry in the cache.
        assertSame(handle, cache.getHandle(EventType.STAT.getCode(), "mod", "point", null, EventHandle.class));
        assertEquals(1, cache.getAllHandles().size());
    }
}
