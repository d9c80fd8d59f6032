// Stand-in helper for Ars Magica 2's packet code: writes an NBT compound as bytes and reads it back.
package am2.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagByte;
import net.minecraft.nbt.NBTTagByteArray;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagFloat;
import net.minecraft.nbt.NBTTagInt;
import net.minecraft.nbt.NBTTagIntArray;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagShort;
import net.minecraft.nbt.NBTTagString;

public final class NBTCodec {
	private NBTCodec() {}

	public static byte[] write(NBTTagCompound tag) {
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(b);
			writeTag(out, tag == null ? new NBTTagCompound() : tag);
			out.flush();
			return b.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static NBTTagCompound read(byte[] data) {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			NBTBase t = readTag(in, in.readByte());
			return t instanceof NBTTagCompound ? (NBTTagCompound) t : new NBTTagCompound();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static void writeTag(DataOutputStream out, NBTBase tag) throws IOException {
		byte id = tag.func_74732_a();
		out.writeByte(id);
		switch (id) {
			case 1 -> out.writeByte(((NBTBase.NBTPrimitive) tag).func_150290_f());
			case 2 -> out.writeShort(((NBTBase.NBTPrimitive) tag).func_150289_e());
			case 3 -> out.writeInt(((NBTBase.NBTPrimitive) tag).func_150287_d());
			case 4 -> out.writeLong(((NBTBase.NBTPrimitive) tag).func_150291_c());
			case 5 -> out.writeFloat(((NBTBase.NBTPrimitive) tag).func_150288_h());
			case 6 -> out.writeDouble(((NBTBase.NBTPrimitive) tag).func_150286_g());
			case 7 -> {
				byte[] b = ((NBTTagByteArray) tag).func_150292_c();
				out.writeInt(b.length);
				out.write(b);
			}
			case 8 -> out.writeUTF(((NBTTagString) tag).func_150285_a_());
			case 9 -> {
				NBTTagList copy = (NBTTagList) tag.func_74737_b();
				out.writeInt(copy.func_74745_c());
				while (copy.func_74745_c() > 0) writeTag(out, copy.func_74744_a(0));
			}
			case 10 -> {
				NBTTagCompound c = (NBTTagCompound) tag;
				out.writeInt(c.func_150296_c().size());
				for (String key : c.func_150296_c()) {
					out.writeUTF(key);
					writeTag(out, c.func_74781_a(key));
				}
			}
			case 11 -> {
				int[] a = ((NBTTagIntArray) tag).func_150302_c();
				out.writeInt(a.length);
				for (int i : a) out.writeInt(i);
			}
			default -> throw new IOException("NBT tag type " + id + " can't be written");
		}
	}

	private static NBTBase readTag(DataInputStream in, byte id) throws IOException {
		switch (id) {
			case 1: return new NBTTagByte(in.readByte());
			case 2: return new NBTTagShort(in.readShort());
			case 3: return new NBTTagInt(in.readInt());
			case 4: return new NBTTagInt((int) in.readLong());
			case 5: return new NBTTagFloat(in.readFloat());
			case 6: return new NBTTagFloat((float) in.readDouble());
			case 7: {
				byte[] b = new byte[in.readInt()];
				in.readFully(b);
				return new NBTTagByteArray(b);
			}
			case 8: return new NBTTagString(in.readUTF());
			case 9: {
				NBTTagList list = new NBTTagList();
				int n = in.readInt();
				for (int i = 0; i < n; i++) list.func_74742_a(readTag(in, in.readByte()));
				return list;
			}
			case 10: {
				NBTTagCompound c = new NBTTagCompound();
				int n = in.readInt();
				for (int i = 0; i < n; i++) {
					String key = in.readUTF();
					c.func_74782_a(key, readTag(in, in.readByte()));
				}
				return c;
			}
			case 11: {
				int[] a = new int[in.readInt()];
				for (int i = 0; i < a.length; i++) a[i] = in.readInt();
				return new NBTTagIntArray(a);
			}
			default: throw new IOException("NBT tag type " + id + " can't be read");
		}
	}
}
