/*
 * Checks drug box saving, per-user ADR votes and object storage uploads against the stub server,
 * plus what callbacks receive while the server is down. Before each test, setUp starts the server,
 * creates a user with a fresh phone and signs them in, keeping their id for box saves. Every
 * request goes through Calls.call, which blocks until the callback fires and returns its argument.
 */
package com.tortenix.medalert.controller;

import static com.tortenix.medalert.controller.Calls.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tortenix.medalert.entity.BaseEntity;
import com.tortenix.medalert.entity.DrugADRDataEntity;
import com.tortenix.medalert.entity.DrugAdrUserVoteEntity;
import com.tortenix.medalert.entity.DrugAdrVoteEntity;
import com.tortenix.medalert.entity.DrugBoxEntity;
import com.tortenix.medalert.entity.DrugBoxMyPicListEntity;
import com.tortenix.medalert.entity.DrugInfoEntity;
import com.tortenix.medalert.stubserver.StubServer;
import com.tortenix.medalert.testutil.Users;
import com.tortenix.medalert.util.PathUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

/** Drug boxes and their pictures, ADR votes per user, object storage; and a server that is down. */
@RunWith(RobolectricTestRunner.class)
public class BoxVoteOssTest {
    private StubServer server;
    private final UserController users = new UserController();
    /**
     * Id of the user signed in by setUp, passed to saveBox so the boxes belong to that user.
     */
    private long userId;

    @Before
    public void setUp() {
        server = Calls.server();
        String phone = Users.newPhone();
        userId = server.addUser(phone, "pass123");
        call(cb -> users.requestLogin(phone, "pass123", cb));
    }

    @Test
    public void savedBoxWithPicturesIsListedAndKnownBarcodeGets501() {
        DrugBoxController boxes = new DrugBoxController();
        // saveBox refuses a barcode the server already knows with errCode 501, while saveBoxV2
        // saves the same barcode anyway.
        DrugBoxEntity known = call(cb -> boxes.saveBox("国药准字H20051003", "6923456780040", "", userId, cb));
        assertEquals("501", known.errInfo.errCode);
        DrugBoxEntity forced = call(cb -> boxes.saveBoxV2("国药准字H20051003", "6923456780040", "", userId, cb));
        assertEquals("ok", forced.rsStatus);
        DrugBoxEntity box = call(cb -> boxes.saveBox("国药准字H20051003", "6901234560084", "", userId, cb));
        assertEquals("ok", box.rsStatus);
        // Attaches two picture keys to the new box, using the id the save returned.
        BaseEntity pics = call(cb -> boxes.savePic(box.drugBoxId, new String[] {"drugbox/a.jpg", "drugbox/b.jpg"}, cb));
        assertEquals("ok", pics.rsStatus);

        // The list holds both boxes this user saved; its first entry carries the two pictures in
        // the order they were given.
        DrugBoxMyPicListEntity mine = call(cb -> boxes.listMyBoxPics("0", "10", cb));
        assertEquals(2, mine.data.size());
        assertEquals("布洛芬缓释胶囊", mine.data.get(0).commonName);
        assertEquals("drugbox/b.jpg", mine.data.get(0).boxPics.get(1).path);
        DrugInfoEntity drug = call(cb -> new ApiService().getDrugInfo(1003, cb));
        assertEquals(3, drug.drugBoxPics.size());
    }

    @Test
    public void voteIsCountedOncePerUserAndCanBeWithdrawn() {
        ApiService api = new ApiService();
        // The first read answers ok because this new user has not yet voted on ADR 5004 of drug
        // 1003. The count is read only after voting, so the check rests on the difference and not
        // on counts left by earlier runs.
        DrugAdrUserVoteEntity before = call(cb -> users.requestGetDrugAdrVote(5004L, 1003, cb));
        assertEquals("ok", before.rsStatus);
        DrugAdrVoteEntity vote = call(cb -> users.requestPostDrugAdrVote(5004L, 1003, 0, cb));
        assertEquals("ok", vote.rsStatus);
        DrugADRDataEntity counted = call(cb -> api.getDrugAdrData(1003, cb));
        int normal = counted.adrInfo.get("5004").voteNormalCount;

        // Once the user has voted, reading answers 510 with the voter's id, and a second vote of
        // another type is also refused with 510.
        DrugAdrUserVoteEntity voted = call(cb -> users.requestGetDrugAdrVote(5004L, 1003, cb));
        assertEquals("510", voted.errInfo.errCode);
        assertEquals(Long.valueOf(userId), voted.data.userId);
        DrugAdrVoteEntity again = call(cb -> users.requestPostDrugAdrVote(5004L, 1003, 1, cb));
        assertEquals("510", again.errInfo.errCode);

        DrugAdrVoteEntity withdrawn = call(cb -> users.requestDeleteDrugAdrVote(5004L, 1003, cb));
        assertEquals("ok", withdrawn.rsStatus);
        DrugADRDataEntity after = call(cb -> api.getDrugAdrData(1003, cb));
        // Withdrawing takes the normal vote back off, so the count drops by exactly one.
        assertEquals(normal - 1, after.adrInfo.get("5004").voteNormalCount);
    }

    @Test
    public void uploadedFileIsServedByItsPublicAndSignedUrl() throws Exception {
        File file = File.createTempFile("box", ".jpg");
        byte[] bytes = "box picture bytes".getBytes("UTF-8");
        Files.write(file.toPath(), bytes);
        OssStorageController oss = new OssStorageController(OssFileType.DRUGBOX);
        // The callback receives the key that was asked for; both fetch URLs serve the same bytes,
        // and a local path that does not exist gives the callback null.
        String key = PathUtils.drugBoxPath(".jpg");
        String uploaded = call(cb -> oss.resumableUpload(key, file.getPath(), null, cb));
        assertEquals(key, uploaded);
        assertArrayEquals(bytes, read(oss.fetchContent(key, 1)));
        assertArrayEquals(bytes, read(oss.fetchContentDefault(key)));
        assertNull(call(cb -> oss.resumableUpload(key, file.getPath() + ".gone", null, cb)));
    }

    private static byte[] read(String url) throws Exception {
        // Opens the URL, reads it to the end and closes the stream through try-with-resources.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void serverDownGivesTheCallbackNull() {
        server.stop();
        try {
            Map<String, Object> none = call(cb -> new DeviceController().isNewDevice(cb));
            assertNull(none);
            DrugInfoEntity noDrug = call(cb -> new ApiService().getDrugInfo(1001, cb));
            assertNull(noDrug);
        } finally {
            // Starting the server again in finally keeps later tests working even when an
            // assertion above fails; the last call shows that requests succeed again.
            Calls.server();
        }
        assertEquals("ok", ((DrugInfoEntity) call(cb -> new ApiService().getDrugInfo(1001, cb))).rsStatus);
    }
}
