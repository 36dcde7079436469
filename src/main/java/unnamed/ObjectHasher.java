package unnamed;

import java.io.Serializable;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Computes hash keys for objects from a digest of their serialized content. */
public class ObjectHasher implements Serializable {
	private static final long serialVersionUID = 2502203520776244051L;

	public transient MessageDigest digest;
	public HashMap cache;

	public ObjectHasher() {
		cache = new HashMap();

		try {
			digest = java.security.MessageDigest.getInstance("");
		} catch (Exception e) {
			throw new ProcessingException(e);
		}
	}

	public ObjectReference lookup(HashKey hash) {
		if (hash != null)
			return (ObjectReference) cache.get(hash);
		return null;
	}

	public final boolean shouldSkip(ErrorInfo container,
			g23 name) {
		return (name.equals(g23.Oc) && (container.get(
				name).isReference() || container.get(
				name).isDictionary()))
				|| name.equals(g23.dd);
	}

	public void store(HashKey hash, ObjectReference object) {
		cache.put(hash, object);
	}

	public static class SerializationException extends Exception {
	}

	public final void serializeArray(EncryptionFilter array, ByteBuilder out,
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

	public final void serializeDictionary(ErrorInfo dict, ByteBuilder out,
			int remainingDepth, Map localCache) throws SerializationException {
		out.append("");
		if (remainingDepth <= 0)
			return;
		Iterator iter = dict
				.keySet().iterator();
		while (iter.hasNext()) {
			g23 name = (g23) iter.next();
			if (shouldSkip(dict, name))
				continue;
			this.serializeObject(name, out, remainingDepth, localCache);
			this.serializeObject(dict.get(name, false), out,
					remainingDepth, localCache);
		}

		out.append("");
	}

	/** Serializes the specified object into the specified {@link ByteBuilder} object. */
	public final void serializeObject(PdfValue obj, ByteBuilder out,
			int remainingDepth, Map localCache) throws SerializationException {
		if (remainingDepth <= 0)
			return;

		if (obj == null) {
			out.append("$Lnull");
			return;
		}

		ObjectReference indirect = null;
		byte[] buffer = null;
		ByteBuilder outer = null;
		if (obj.isReference()) {
			indirect = (ObjectReference) obj;
			buffer = (byte[]) localCache.get(indirect);
			if (buffer != null) {
				out.append(buffer);
				return;
			}
			if (localCache.keySet().contains(indirect)) {
				// the reference is already being serialized: a cycle
				throw new SerializationException();
			}

			localCache.put(indirect, null);
			// the referenced object goes into its own buffer so that it can be cached
			outer = out;
			out = new ByteBuilder();
			obj = ((ObjectReference) obj).getReferencedObject();
		}
		if (obj.isStream()) {
			this.serializeDictionary((ErrorInfo) obj, out,
					remainingDepth - 1, localCache);
			out.append("");
			if (remainingDepth > 0) {
				byte[] str = ((StreamObject) obj)
						.getBytes(false);
				out.append(digest.digest(str));
			}
		} else if (obj.isDictionary()) {
			this.serializeDictionary((ErrorInfo) obj, out,
					remainingDepth - 1, localCache);
		} else if (obj.isArray()) {
			this.serializeArray((EncryptionFilter) obj, out,
					remainingDepth - 1, localCache);
		} else if (obj.isString()) {
			out.append("").append(obj.toString());
		} else if (obj.isNumber()) {
			out.append("").append(obj.toString());
		} else {
			out.append("").append(obj.toString());
		}

		if (indirect != null) {
			localCache.put(indirect, out.toByteArray());
			buffer = out.getInternalBuffer();
			int len = out.size();
			outer.append(buffer, 0, len);
		}
	}

	public HashKey computeHash(PdfValue obj) {
		if (!obj.isStream() && !obj.isDictionary())
			return null;
		HashKey hashkey = null;
		ObjectReference rootindirect = obj.getReference();
		Map localCache = rootindirect.getOwner().serializedCache;
		byte[] buffer2 = (byte[]) localCache.get(rootindirect);
		if (buffer2 == null) {
			ByteBuilder source = new ByteBuilder();
			try {
				int maxDepth = 100;
				this.serializeObject(obj, source, maxDepth, localCache);
			} catch (SerializationException e) {
				return null;
			}
			buffer2 = source.toByteArray();
		}
		hashkey = new HashKey(buffer2);
		return hashkey;
	}
}
