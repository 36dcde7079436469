/*
 * Turns a PDF dictionary or stream into a byte serialization of all the content it reaches and
 * wraps that in a HashKey. lookup and store map such keys to indirect references. computeHash
 * starts the walk, and serializeObject dispatches on the object's kind and recurses through
 * serializeDictionary and serializeArray with a shrinking depth budget. A per-hash map of indirect
 * references caches finished serializations and detects cycles. Stream data is added as a digest
 * rather than as raw bytes.
 */
package unnamed;

import com.itextpdf.io.source.ByteBuffer;
import com.itextpdf.kernel.PdfException;
import com.itextpdf.kernel.pdf.PdfArray;
import com.itextpdf.kernel.pdf.PdfDictionary;
import com.itextpdf.kernel.pdf.PdfIndirectReference;
import com.itextpdf.kernel.pdf.PdfName;
import com.itextpdf.kernel.pdf.PdfObject;
import com.itextpdf.kernel.pdf.PdfStream;

import java.io.Serializable;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Computes hash keys for objects from a digest of their serialized content. */
public class ObjectHasher implements Serializable {
	private static final long serialVersionUID = 2502203520776244051L;

	/**
	 * Transient, so it is not part of the serialized form; it is used only to digest stream bytes.
	 */
	public transient MessageDigest digest;
	public HashMap cache;

	public ObjectHasher() {
		cache = new HashMap();

		try {
			// Any failure is rethrown as an unchecked PdfException, so a constructed instance
			// always has a digest set.
			digest = java.security.MessageDigest.getInstance("");
		} catch (Exception e) {
			throw new PdfException(e);
		}
	}

	public PdfIndirectReference lookup(HashKey hash) {
		if (hash != null)
			return (PdfIndirectReference) cache.get(hash);
		return null;
	}

	/**
	 * Parent entries are dropped when their value is an indirect reference or a dictionary, and P
	 * entries are always dropped, so those links never feed into the hash.
	 */
	public final boolean shouldSkip(PdfDictionary container,
			PdfName name) {
		return (name.equals(PdfName.Parent) && (container.get(
				name).isIndirectReference() || container.get(
				name).isDictionary()))
				|| name.equals(PdfName.P);
	}

	public void store(HashKey hash, PdfIndirectReference object) {
		cache.put(hash, object);
	}

	public static class SerializationException extends Exception {
	}

	/**
	 * Elements are serialized with the budget this method received, which serializeObject has
	 * already lowered by one.
	 */
	public final void serializeArray(PdfArray array, ByteBuffer out,
			int remainingDepth, Map localCache) throws SerializationException {
		out.append("");
		if (remainingDepth <= 0)
			return;
		for (int i = 0; i < array.size(); ++i) {
			this.serializeObject(array.get(i, false), out, remainingDepth,
					localCache);
		}
		out.append("");
	}

	public final void serializeDictionary(PdfDictionary dict, ByteBuffer out,
			int remainingDepth, Map localCache) throws SerializationException {
		out.append("");
		if (remainingDepth <= 0)
			return;
		// Keys are walked in the dictionary's own iteration order, and each kept key is written
		// just before its value, so the bytes depend on that order.
		Iterator iter = dict
				.keySet().iterator();
		while (iter.hasNext()) {
			PdfName name = (PdfName) iter.next();
			if (shouldSkip(dict, name))
				continue;
			this.serializeObject(name, out, remainingDepth, localCache);
			this.serializeObject(dict.get(name, false), out,
					remainingDepth, localCache);
		}

		out.append("");
	}

	/** Serializes the specified object into the specified {@link ByteBuffer} object. */
	public final void serializeObject(PdfObject obj, ByteBuffer out,
			int remainingDepth, Map localCache) throws SerializationException {
		// At zero nothing is written for the object. computeHash passes 100, so a dictionary value
		// inside the root is serialized at 99 and one nested inside that at 98.
		if (remainingDepth <= 0)
			return;

		if (obj == null) {
			out.append("$Lnull");
			return;
		}

		PdfIndirectReference indirect = null;
		byte[] buffer = null;
		ByteBuffer outer = null;
		// Following an indirect reference costs no depth; the referred object is serialized with
		// the same budget.
		if (obj.isIndirectReference()) {
			indirect = (PdfIndirectReference) obj;
			// Finished bytes are reused as they are, so an object reached through several
			// references is serialized once per hash. Its bytes reflect the budget it had on the
			// first visit.
			buffer = (byte[]) localCache.get(indirect);
			if (buffer != null) {
				out.append(buffer);
				return;
			}
			if (localCache.keySet().contains(indirect)) {
				// the reference is already being serialized: a cycle
				throw new SerializationException();
			}

			// A null value marks the reference as in progress. get then returns null while the key
			// is present, which is how the cycle check tells an in-progress reference from an
			// unseen one.
			localCache.put(indirect, null);
			// the referenced object goes into its own buffer so that it can be cached
			outer = out;
			out = new ByteBuffer();
			obj = ((PdfIndirectReference) obj).getRefersTo();
		}
		if (obj.isStream()) {
			this.serializeDictionary((PdfDictionary) obj, out,
					remainingDepth - 1, localCache);
			out.append("");
			if (remainingDepth > 0) {
				byte[] str = ((PdfStream) obj)
						.getBytes(false);
				// The stream's bytes, as getBytes(false) returns them, are added as their digest,
				// so each stream adds a value of fixed length.
				out.append(digest.digest(str));
			}
		} else if (obj.isDictionary()) {
			this.serializeDictionary((PdfDictionary) obj, out,
					remainingDepth - 1, localCache);
		} else if (obj.isArray()) {
			this.serializeArray((PdfArray) obj, out,
					remainingDepth - 1, localCache);
		} else if (obj.isString()) {
			out.append("").append(obj.toString());
		} else if (obj.isNumber()) {
			out.append("").append(obj.toString());
		} else {
			out.append("").append(obj.toString());
		}

		if (indirect != null) {
			// The in-progress marker is replaced by the finished bytes, which are then copied into
			// the caller's buffer. Only the first size() bytes of the internal buffer are valid,
			// hence the explicit length.
			localCache.put(indirect, out.toByteArray());
			buffer = out.getInternalBuffer();
			int len = out.size();
			outer.append(buffer, 0, len);
		}
	}

	/**
	 * Only streams and dictionaries get a key; any other object, and any object whose references
	 * form a cycle, yields null.
	 */
	public HashKey computeHash(PdfObject obj) {
		if (!obj.isStream() && !obj.isDictionary())
			return null;
		HashKey hashkey = null;
		PdfIndirectReference rootindirect = obj.getIndirectReference();
		// PdfDocument keeps its cache of serialized objects to its own package: each hash starts a cache of its own
		Map localCache = new HashMap();
		byte[] buffer2 = (byte[]) localCache.get(rootindirect);
		if (buffer2 == null) {
			ByteBuffer source = new ByteBuffer();
			try {
				int maxDepth = 100;
				this.serializeObject(obj, source, maxDepth, localCache);
			} catch (SerializationException e) {
				return null;
			}
			buffer2 = source.toByteArray();
		}
		// The key is built from the complete serialization bytes.
		hashkey = new HashKey(buffer2);
		return hashkey;
	}
}
