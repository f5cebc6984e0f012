/*
 * Exercises QcnpFreezeServiceHelper against the bill store, emptied before each test: each test
 * saves plan 1 with chosen entries, runs a freeze, release or load, and reads the statuses back
 * from a fresh load.
 */
package kd.qmc.qcnp.business.helper.datasource.freezeservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class QcnpFreezeServiceHelperTest {

    private final QcnpFreezeServiceHelper helper = new QcnpFreezeServiceHelper();
    /**
     * JUnit builds a new instance for each test, so this map starts empty every time.
     */
    private final Map<Long, List<Long>> paraMap = new HashMap<>();

    @Before
    public void clearStore() {
        // The store is static, so without this, plans saved by one test would be loaded by the
        // next.
        BusinessDataServiceHelper.BILLS.clear();
    }

    /** Saves plan 1 with entries {id, inspectfreezeinv (null: no scheme), invfrezstatus, checkcomstatus}. */
    private void savePlan(Object[]... entries) {
        DynamicObject plan = new DynamicObject("qcnp_invinspectplan");
        plan.set("id", 1L);
        for (Object[] values : entries) {
            DynamicObject entry = new DynamicObject("materialentry");
            entry.set("id", values[0]);
            if (values[1] != null) {
                DynamicObject execCase = new DynamicObject("execcasenum");
                execCase.set("inspectfreezeinv", values[1]);
                entry.set("execcasenum", execCase);
            }
            entry.set("invfrezstatus", values[2]);
            entry.set("checkcomstatus", values[3]);
            plan.getDynamicObjectCollection("materialentry").add(entry);
        }
        SaveServiceHelper.save(new DynamicObject[]{plan});
    }

    private DynamicObject[] plans() {
        // The entry list is null here, so these tests expect loading to go by plan ids only.
        return helper.getDynamicObjects(Collections.singletonMap(1L, null));
    }

    private String[] statuses() {
        return plans()[0].getDynamicObjectCollection("materialentry").stream()
                .map(entry -> entry.getString("invfrezstatus")).toArray(String[]::new);
    }

    @Test
    public void freezeTakesOnlyListedEligibleEntries() {
        savePlan(new Object[]{1L, true, "", ""}, new Object[]{2L, false, "", ""}, new Object[]{3L, null, "", ""},
                new Object[]{4L, true, "", "A"}, new Object[]{5L, true, "A", ""}, new Object[]{6L, true, "", ""});
        // An empty map lists no entries, so nothing is frozen and the statuses stay as saved.
        helper.freezeInv(paraMap, plans());
        assertArrayEquals(new String[]{"", "", "", "", "A", ""}, statuses());

        // Only entry 1 qualifies: 2 has the flag off, 3 has no scheme, 4 has check status "A", 5
        // is already frozen and 6 is not listed.
        paraMap.put(1L, Arrays.asList(1L, 2L, 3L, 4L, 5L));
        helper.freezeInv(paraMap, plans());
        assertArrayEquals(new String[]{"A", "", "", "", "A", ""}, statuses());
    }

    @Test
    public void releaseChecksComstatusOnlyWhenAsked() {
        savePlan(new Object[]{1L, true, "A", "A"}, new Object[]{2L, true, "A", ""}, new Object[]{3L, true, "", "A"});
        paraMap.put(1L, Arrays.asList(1L, 2L, 3L));
        // With the check on, only entries whose check status is "A" are released: 1 clears, 2
        // stays frozen, 3 was never frozen.
        helper.unfreezeInv(paraMap, plans(), true);
        assertArrayEquals(new String[]{"", "A", ""}, statuses());
        helper.unfreezeInv(paraMap, plans(), false);
        assertArrayEquals(new String[]{"", "", ""}, statuses());
    }

    @Test
    public void loadsListedPlansOnly() {
        savePlan();
        DynamicObject other = new DynamicObject("qcnp_invinspectplan");
        other.set("id", 2L);
        SaveServiceHelper.save(new DynamicObject[]{other});
        DynamicObject[] loaded = plans();
        assertEquals(1, loaded.length);
        assertEquals(1L, loaded[0].getLong("id"));
        // An empty map is expected to give null, not an empty array.
        assertNull(helper.getDynamicObjects(paraMap));
    }

    @Test
    public void failedServiceCallThrowsAndWritesNothing() {
        savePlan(new Object[]{1L, true, "", ""});
        paraMap.put(1L, Collections.singletonList(1L));
        Thread thread = Thread.currentThread();
        ClassLoader loader = thread.getContextClassLoader();
        // A loader with no URLs and the bootstrap parent hides the META-INF/services
        // registrations, so ServiceLoader finds no distributed-transaction service and the call
        // fails.
        thread.setContextClassLoader(new URLClassLoader(new URL[0], null));
        try {
            helper.freezeInv(paraMap, plans());
            fail();
        } catch (KDBizException ex) {
            assertEquals("库存冻结失败。", ex.getMessage());
        } finally {
            // Restored so later tests on this thread can find the services again.
            thread.setContextClassLoader(loader);
        }
        // The failure must leave entry 1 unfrozen in the store.
        assertArrayEquals(new String[]{""}, statuses());
    }
}
