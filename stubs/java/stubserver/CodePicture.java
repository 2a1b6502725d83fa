package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Draws a picture code (digits) as a small RGB PNG, with a 3x5 pixel font and some noise. No AWT. */
final class CodePicture {

    private static final String[] FONT = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001010010010", "111101111101111", "111101111001111"};

    private CodePicture() {
    }

    static byte[] png(String digits) {
        int scale = 5, cw = 3 * scale, ch = 5 * scale, gap = 2 * scale, pad = 8;
        int w = pad * 2 + digits.length() * cw + (digits.length() - 1) * gap;
        int h = ch + pad * 2;
        int stride = 1 + w * 3;
        byte[] raw = new byte[h * stride];
        Random rnd = new Random(digits.hashCode());
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int g = 225 + rnd.nextInt(30);
                int i = y * stride + 1 + x * 3;
                raw[i] = (byte) g;
                raw[i + 1] = (byte) (g - rnd.nextInt(10));
                raw[i + 2] = (byte) 255;
            }
        }
        for (int d = 0; d < digits.length(); d++) {
            int c = digits.charAt(d) - '0';
            if (c < 0 || c > 9) continue;
            int x0 = pad + d * (cw + gap), y0 = pad + rnd.nextInt(5) - 2;
            int r = 40 + rnd.nextInt(80), gr = 40 + rnd.nextInt(60), b = 90 + rnd.nextInt(100);
            for (int py = 0; py < 5; py++) {
                for (int px = 0; px < 3; px++) {
                    if (FONT[c].charAt(py * 3 + px) != '1') continue;
                    for (int sy = 0; sy < scale; sy++) {
                        for (int sx = 0; sx < scale; sx++) {
                            int x = x0 + px * scale + sx, y = y0 + py * scale + sy;
                            if (x < 0 || y < 0 || x >= w || y >= h) continue;
                            int i = y * stride + 1 + x * 3;
                            raw[i] = (byte) r;
                            raw[i + 1] = (byte) gr;
                            raw[i + 2] = (byte) b;
                        }
                    }
                }
            }
        }
        for (int n = 0; n < 3; n++) { // a few lines across
            int y = pad + rnd.nextInt(ch);
            for (int x = 0; x < w; x++) {
                int yy = Math.min(h - 1, Math.max(0, y + (x / 12) % 3 - 1));
                int i = yy * stride + 1 + x * 3;
                raw[i] = (byte) 150;
                raw[i + 1] = (byte) 150;
                raw[i + 2] = (byte) 170;
            }
        }
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream def = new DeflaterOutputStream(z)) {
                def.write(raw);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        o.writeInt(data.length);
        o.write(t);
        o.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt((int) crc.getValue());
    }
}
