// Stand-in for Ars Magica 2's AMDataReader: reads back, in order, what AMDataWriter wrote.
package am2.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import net.minecraft.nbt.NBTTagCompound;

public class AMDataReader {
	private final DataInputStream in;

	public AMDataReader(byte[] data) {
		this(data, true);
	}

	public AMDataReader(byte[] data, boolean getID) {
		this.in = new DataInputStream(new ByteArrayInputStream(data));
		if (getID) getByte();
	}

	private interface IORead<T> {
		T read() throws IOException;
	}

	private <T> T run(IORead<T> r) {
		try {
			return r.read();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public byte getByte() { return run(in::readByte); }
	public boolean getBoolean() { return run(in::readBoolean); }
	public short getShort() { return run(in::readShort); }
	public int getInt() { return run(in::readInt); }
	public String getString() { return run(in::readUTF); }

	public byte[] getByteArray() {
		return run(() -> {
			byte[] b = new byte[in.readInt()];
			in.readFully(b);
			return b;
		});
	}

	public int[] getIntArray() {
		return run(() -> {
			int[] a = new int[in.readInt()];
			for (int i = 0; i < a.length; i++) a[i] = in.readInt();
			return a;
		});
	}

	public NBTTagCompound getNBTTagCompound() {
		return NBTCodec.read(getByteArray());
	}

	public byte[] getRemainingBytes() {
		return run(() -> {
			byte[] b = new byte[in.available()];
			in.readFully(b);
			return b;
		});
	}
}
