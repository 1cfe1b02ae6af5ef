/*
 * Stand-in for the speech synthesis that the speech server and the offline engine's TTS use,
 * which can't be had: Debian's espeak-ng (Mandarin voice) says the text, and the clip is kept as
 * telephone audio, an 8 kHz mu-law WAV. The navigation engine reckons a clip's play time from its
 * size (a third of its bytes in milliseconds, as for the compact MP3 the real server sends), so
 * a plain 22 kHz 16-bit clip would seem too long for any prompt to take it.
 */
package com.zenlalio.android.coolmap.host;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

final class Speech {

    private static final int RATE = 8000;

    private Speech() {
    }

    /** The spoken text as an 8 kHz mu-law WAV clip. */
    static byte[] say(String text) throws IOException {
        File wav = File.createTempFile("speech", ".wav");
        try {
            Process espeak = new ProcessBuilder("espeak-ng", "-v", "cmn", "-w", wav.getPath(), "--", text)
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (espeak.waitFor() != 0) {
                throw new IOException("espeak-ng failed on " + text);
            }
            return telephone(Files.readAllBytes(wav.toPath()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        } finally {
            wav.delete();
        }
    }

    /** A 16-bit mono PCM WAV resampled to 8 kHz (each sample the mean of its span) in mu-law. */
    private static byte[] telephone(byte[] pcmWav) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(pcmWav).order(ByteOrder.LITTLE_ENDIAN);
        int rate = 0, dataAt = -1, dataSize = 0;
        for (int at = 12; at + 8 <= pcmWav.length; ) {
            String chunk = new String(pcmWav, at, 4, "US-ASCII");
            int size = in.getInt(at + 4);
            if (chunk.equals("fmt ")) {
                rate = in.getInt(at + 12);
            } else if (chunk.equals("data")) {
                dataAt = at + 8;
                dataSize = Math.min(size, pcmWav.length - dataAt);
                break;
            }
            at += 8 + size + (size & 1);
        }
        if (rate <= 0 || dataAt < 0) {
            throw new IOException("not a PCM WAV clip");
        }
        int samples = dataSize / 2;
        int out = (int) ((long) samples * RATE / rate);
        byte[] ulaw = new byte[out];
        for (int i = 0; i < out; i++) {
            int from = (int) ((long) i * rate / RATE), to = Math.max(from + 1, (int) ((long) (i + 1) * rate / RATE));
            long sum = 0;
            for (int j = from; j < to && j < samples; j++) {
                sum += in.getShort(dataAt + 2 * j);
            }
            ulaw[i] = mulaw((int) (sum / (to - from)));
        }
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        DataOutputStream w = new DataOutputStream(wav);
        w.writeBytes("RIFF");
        w.writeInt(Integer.reverseBytes(4 + 8 + 18 + 8 + 4 + 8 + out + (out & 1)));
        w.writeBytes("WAVEfmt ");
        w.writeInt(Integer.reverseBytes(18));
        w.writeShort(Short.reverseBytes((short) 7)); // mu-law
        w.writeShort(Short.reverseBytes((short) 1));
        w.writeInt(Integer.reverseBytes(RATE));
        w.writeInt(Integer.reverseBytes(RATE));
        w.writeShort(Short.reverseBytes((short) 1));
        w.writeShort(Short.reverseBytes((short) 8));
        w.writeShort(0);
        w.writeBytes("fact");
        w.writeInt(Integer.reverseBytes(4));
        w.writeInt(Integer.reverseBytes(out));
        w.writeBytes("data");
        w.writeInt(Integer.reverseBytes(out));
        w.write(ulaw);
        if ((out & 1) != 0) {
            w.writeByte(0); // chunks are padded to an even size
        }
        return wav.toByteArray();
    }

    /** G.711 mu-law of a 16-bit sample. */
    private static byte mulaw(int sample) {
        int sign = sample < 0 ? 0x80 : 0;
        int magnitude = Math.min(Math.abs(sample), 32635) + 0x84;
        int exponent = 7;
        for (int mask = 0x4000; (magnitude & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = (magnitude >> (exponent + 3)) & 0x0F;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }
}
