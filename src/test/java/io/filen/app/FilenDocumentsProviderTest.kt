/*
 * Robolectric tests reach FilenDocumentsProvider through the ContentResolver, as a documents
 * client would, over a temporary folder that signIn fills and names in the auth file. They check
 * the roots, child, recent and single-document queries, reading files and image thumbnails,
 * not-found errors, and the sign-in check. The last two tests call the provider's refresh methods
 * directly with timestamps moved into the past, then read its cached state to see when a listing
 * or the root info is fetched again.
 */
package io.filen.app

import android.content.ContentResolver
import android.database.Cursor
import android.graphics.Point
import android.os.Bundle
import android.os.CancellationSignal
import android.os.OperationCanceledException
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uniffi.filen_mobile_native_cache.FfiObject

@RunWith(RobolectricTestRunner::class)
class FilenDocumentsProviderTest {
	@get:Rule
	val drive = TemporaryFolder()

	private val context get() = RuntimeEnvironment.getApplication()
	private val resolver: ContentResolver get() = context.contentResolver
	private val authority = FilenDocumentsProvider.AUTHORITY
	/**
	 * b.png holds these seven bytes, and the thumbnail test expects the very same bytes back.
	 */
	private val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)

	@Before
	fun signIn() {
		drive.newFile("a.txt").writeText("hello")
		drive.newFile("b.png").writeBytes(png)
		drive.newFolder("docs")
		File(drive.root, "docs/c.txt").writeText("inside")
		// The auth file's first line is the drive path; without the file no root is offered.
		File(context.filesDir, FilenDocumentsProvider.AUTH_FILE).writeText(drive.root.absolutePath + "\n")
	}

	/**
	 * localContentProvider returns the in-process provider instance, so tests can call its methods
	 * and read its state; use closes only the client.
	 */
	private fun provider() = resolver.acquireContentProviderClient(authority)!!.use { it.localContentProvider as FilenDocumentsProvider }

	/**
	 * Fails unless exactly one root is listed, and returns its id.
	 */
	private fun rootId() = resolver.query(DocumentsContract.buildRootsUri(authority), null, null as Bundle?, null)!!.use {
		assertEquals(1, it.count)
		it.moveToFirst()
		it.getString(it.getColumnIndexOrThrow(DocumentsContract.Root.COLUMN_ROOT_ID))
	}

	/**
	 * Maps each row's display name to its document id, MIME type and size; a repeated name would
	 * keep only the last row.
	 */
	private fun Cursor.rows(): Map<String, List<String?>> = use {
		generateSequence { if (it.moveToNext()) it else null }.associate { row ->
			row.getString(row.getColumnIndexOrThrow(Document.COLUMN_DISPLAY_NAME)) to listOf(
				row.getString(row.getColumnIndexOrThrow(Document.COLUMN_DOCUMENT_ID)),
				row.getString(row.getColumnIndexOrThrow(Document.COLUMN_MIME_TYPE)),
				row.getString(row.getColumnIndexOrThrow(Document.COLUMN_SIZE)),
			)
		}
	}

	private fun children(id: String) = resolver.query(DocumentsContract.buildChildDocumentsUri(authority, id), null, null as Bundle?, null)!!.rows()

	private fun document(id: String) = DocumentsContract.buildDocumentUri(authority, id)

	@Test
	fun rootsAndChildrenListTheDrive() {
		val root = children(rootId())
		assertEquals(setOf("a.txt", "b.png", "docs"), root.keys)
		// Sizes come back as strings: 5 for hello and 7 for the png bytes; drop(1) skips the id.
		assertEquals(listOf("text/plain", "5"), root["a.txt"]!!.drop(1))
		assertEquals(listOf("image/png", "7"), root["b.png"]!!.drop(1))
		assertEquals(Document.MIME_TYPE_DIR, root["docs"]!![1])
		assertEquals(setOf("c.txt"), children(root["docs"]!![0]!!).keys)
	}

	@Test
	fun openingAFileReadsItsBytes() {
		val id = children(rootId())["a.txt"]!![0]!!
		assertEquals("hello", resolver.openInputStream(document(id))!!.use { it.readBytes().decodeToString() })
	}

	@Test
	fun recentsListTheFilesAndACancelledQueryEndsCancelled() {
		val rootId = rootId()
		val recents = resolver.query(DocumentsContract.buildRecentDocumentsUri(authority, rootId), null, null as Bundle?, null)!!.rows()
		assertEquals(setOf("a.txt", "b.png", "c.txt"), recents.keys)
		// The signal is cancelled before the call, so the provider must throw
		// OperationCanceledException instead of returning rows.
		val signal = CancellationSignal().apply { cancel() }
		try {
			provider().queryRecentDocuments(rootId, null, null, signal)
			throw AssertionError("The cancelled query returned")
		} catch (expected: OperationCanceledException) {
		}
	}

	@Test
	fun anImageHasAThumbnailAndOtherFilesNone() {
		val root = children(rootId())
		// The 32 by 32 size hint does not change the bytes served, and a text file has no
		// thumbnail.
		val size = Bundle().apply { putParcelable(ContentResolver.EXTRA_SIZE, Point(32, 32)) }
		resolver.openTypedAssetFileDescriptor(document(root["b.png"]!![0]!!), "image/*", size, null)!!.use {
			assertArrayEquals(png, it.createInputStream().readBytes())
		}
		assertThrowsNotFound { resolver.openTypedAssetFileDescriptor(document(root["a.txt"]!![0]!!), "image/*", size, null) }
	}

	@Test
	fun anUnknownIdIsNotFound() {
		// rootId runs first, so the unknown id is tried while a signed-in root exists.
		rootId()
		assertThrowsNotFound { resolver.openInputStream(document("no-such-id")) }
		assertThrowsNotFound { provider().queryDocument("no-such-id", null) }
	}

	@Test
	fun withoutAnAuthFileThereAreNoRootsUntilSigningInWritesIt() {
		val authFile = File(context.filesDir, FilenDocumentsProvider.AUTH_FILE)
		val auth = authFile.readText()
		// The roots query sees the file removed and then restored without a new provider instance.
		authFile.delete()
		assertEquals(0, resolver.query(DocumentsContract.buildRootsUri(authority), null, null as Bundle?, null)!!.use { it.count })
		authFile.writeText(auth)
		rootId()
	}

	@Test
	fun aDirectoryIsRelistedOnlyWhenOlderThan15Seconds() = runBlocking {
		val provider = provider()
		val docsId = children(rootId())["docs"]!![0]!!
		val docs = provider.state!!.queryItem(docsId) as FfiObject.Dir
		File(drive.root, "docs/new.txt").writeText("new")
		val now = System.currentTimeMillis()
		// Only lastListed changes between the calls: 10,000 ms ago keeps the cached children,
		// while 16,000 ms ago lists the folder again and finds new.txt.
		provider.refreshDir(FfiObject.Dir(docs.v1.copy(lastListed = now - 10_000)))
		assertFalse("new.txt" in provider.childNames(docsId))
		provider.refreshDir(FfiObject.Dir(docs.v1.copy(lastListed = now - 16_000)))
		assertTrue("new.txt" in provider.childNames(docsId))
	}

	@Test
	fun theRootIsRelistedAfter15SecondsAndItsInfoUpdatedAfter60() = runBlocking {
		val provider = provider()
		val rootId = rootId()
		val state = provider.state!!
		val root = state.queryRootsInfo(rootId)!!
		drive.newFile("later.txt").writeText("0123456789")
		val now = System.currentTimeMillis()
		provider.refreshRootChildren(FfiObject.Root(root.copy(lastListed = now - 10_000)))
		assertFalse("later.txt" in provider.childNames(rootId))
		provider.refreshRootChildren(FfiObject.Root(root.copy(lastListed = now - 16_000)))
		assertTrue("later.txt" in provider.childNames(rootId))

		// storageUsed grows by 10, the length of later.txt's content, only once lastUpdated is
		// 61,000 ms old; 50,000 ms leaves it unchanged.
		provider.refreshRootsInfo(FfiObject.Root(root.copy(lastUpdated = now - 50_000)))
		assertEquals(root.storageUsed, state.queryRootsInfo(rootId)!!.storageUsed)
		provider.refreshRootsInfo(FfiObject.Root(root.copy(lastUpdated = now - 61_000)))
		assertEquals(root.storageUsed + 10, state.queryRootsInfo(rootId)!!.storageUsed)
	}

	/**
	 * Reads the children from the provider's state; every child in this drive has meta, so the !!
	 * holds.
	 */
	private fun FilenDocumentsProvider.childNames(id: String) = state!!.queryDirChildren(id, null)!!.objects.map {
		when (it) {
			is uniffi.filen_mobile_native_cache.FfiNonRootObject.Dir -> it.v1.meta!!.name
			is uniffi.filen_mobile_native_cache.FfiNonRootObject.File -> it.v1.meta!!.name
		}
	}

	private fun assertThrowsNotFound(block: () -> Any?) {
		try {
			// The AssertionError is not a FileNotFoundException, so it escapes the catch and fails
			// the test.
			block()
			throw AssertionError("Expected FileNotFoundException")
		} catch (expected: FileNotFoundException) {
		}
	}
}
