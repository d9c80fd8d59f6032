// Stand-in for Ars Magica 2's AMDataWriter: a byte buffer the mod fills with add(...) and reads back with AMDataReader.
package am2.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.minecraft.nbt.NBTTagCompound;

public class AMDataWriter {
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(bytes);

	private AMDataWriter run(IOAction a) {
		try {
			a.run();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return this;
	}

	private interface IOAction {
		void run() throws IOException;
	}

	public AMDataWriter add(byte b) { return run(() -> out.writeByte(b)); }
	public AMDataWriter add(boolean b) { return run(() -> out.writeBoolean(b)); }
	public AMDataWriter add(short s) { return run(() -> out.writeShort(s)); }
	public AMDataWriter add(int i) { return run(() -> out.writeInt(i)); }
	public AMDataWriter add(String s) { return run(() -> out.writeUTF(s == null ? "" : s)); }

	public AMDataWriter add(byte[] b) {
		return run(() -> out.write(b));
	}

	public AMDataWriter add(int[] arr) {
		return run(() -> {
			out.writeInt(arr.length);
			for (int i : arr) out.writeInt(i);
		});
	}

	public AMDataWriter add(NBTTagCompound tag) {
		byte[] b = NBTCodec.write(tag);
		return add(b.length).add(b);
	}

	public byte[] generate() {
		return bytes.toByteArray();
	}
}
