package com.ixnevan.customviews.base.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixnevan.utils.HttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads a GIF into full-size frames with their delays. read() decodes the first frame at once,
 * decodeFrames() the rest. An image in another format (a still PNG or JPEG) is read as a single
 * frame.
 */
final class GifDecoder {
    private static final int MAX_CODES = 4096;
    private static final int DEFAULT_DELAY = 100;

    private byte[] data;
    private int pos;
    private boolean complete;

    private int width;
    private int height;
    private int[] globalTable;

    private int[] image;
    private int[] saved;

    private int dispose;
    private int lastDispose;
    private boolean transparent;
    private int transIndex;
    private int delay;
    private int lastX, lastY, lastW, lastH;

    private final ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
    private final ArrayList<Integer> delays = new ArrayList<Integer>();

    /**
     * Reads the whole stream and decodes the first frame.
     *
     * @throws IOException when the stream cannot be read or holds no image
     */
    final void read(InputStream is) throws IOException {
        data = HttpClient.readAll(is);
        pos = 0;

        if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            // Not a GIF: one still frame.
            Bitmap still = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (still == null) {
                throw new IOException("Unknown image format");
            }
            frames.add(still);
            delays.add(DEFAULT_DELAY);
            complete = true;
            data = null;
            return;
        }

        readHeader();
        if (!decodeNext() || frames.isEmpty()) {
            throw new IOException("GIF holds no frame");
        }
    }

    /**
     * Decodes every frame that read() left.
     */
    final synchronized void decodeFrames() {
        while (!complete) {
            decodeNext();
        }
        data = null;
    }

    final synchronized int getFrameCount() {
        return frames.size();
    }

    final synchronized Bitmap getFrame(int index) {
        return (index >= 0 && index < frames.size()) ? frames.get(index) : null;
    }

    /**
     * Delay of a frame in milliseconds.
     */
    final synchronized int getDelay(int index) {
        return (index >= 0 && index < delays.size()) ? delays.get(index) : DEFAULT_DELAY;
    }

    final synchronized void clear() {
        frames.clear();
        delays.clear();
        image = null;
        saved = null;
    }

    private int readByte() {
        if (pos >= data.length) {
            complete = true;
            return 0;
        }
        return data[pos++] & 0xff;
    }

    private int readShort() {
        int lo = readByte();
        return lo | (readByte() << 8);
    }

    private int[] readColorTable(int count) {
        int[] table = new int[256];
        for (int i = 0; i < count; i++) {
            int r = readByte();
            int g = readByte();
            int b = readByte();
            table[i] = 0xff000000 | (r << 16) | (g << 8) | b;
        }
        return table;
    }

    /**
     * Reads one data sub-block into block and returns its length, 0 at the block terminator.
     */
    private int readBlock(byte[] block) {
        int size = readByte();
        int n = 0;
        while (n < size && pos < data.length) {
            block[n++] = data[pos++];
        }
        if (n < size) {
            complete = true;
        }
        return n;
    }

    private void skipBlocks() {
        int size;
        do {
            size = readByte();
            pos += size;
        } while (size > 0 && pos < data.length);
    }

    private void readHeader() {
        pos = 6;
        width = readShort();
        height = readShort();
        int packed = readByte();
        readByte(); // background colour index: disposed areas become transparent
        readByte(); // pixel aspect ratio
        if ((packed & 0x80) != 0) {
            globalTable = readColorTable(2 << (packed & 7));
        }
        image = new int[width * height];
    }

    /**
     * Reads up to the next image and adds it as a frame. Returns false at the end of the data.
     */
    private boolean decodeNext() {
        while (!complete) {
            int code = readByte();
            switch (code) {
                case 0x2C:
                    readImage();
                    return true;
                case 0x21:
                    if (readByte() == 0xF9) {
                        readGraphicControl();
                    } else {
                        skipBlocks();
                    }
                    break;
                case 0x3B:
                    complete = true;
                    break;
                default:
                    // Anything else is a broken file: keep the frames read so far.
                    complete = true;
                    break;
            }
        }
        return false;
    }

    private void readGraphicControl() {
        readByte(); // block size
        int packed = readByte();
        dispose = (packed & 0x1c) >> 2;
        if (dispose == 0) {
            dispose = 1;
        }
        transparent = (packed & 1) != 0;
        delay = readShort() * 10;
        transIndex = readByte();
        readByte(); // block terminator
    }

    private void readImage() {
        int ix = readShort();
        int iy = readShort();
        int iw = readShort();
        int ih = readShort();
        int packed = readByte();
        boolean interlaced = (packed & 0x40) != 0;
        int[] table = ((packed & 0x80) != 0) ? readColorTable(2 << (packed & 7)) : globalTable;
        if (table == null) {
            complete = true;
            return;
        }

        byte[] pixels = decodePixels(iw * ih);

        // What the previous frame asked to be done with its area.
        if (lastDispose == 2) {
            for (int y = lastY; y < lastY + lastH && y < height; y++) {
                for (int x = lastX; x < lastX + lastW && x < width; x++) {
                    image[y * width + x] = 0;
                }
            }
        } else if (lastDispose == 3 && saved != null) {
            System.arraycopy(saved, 0, image, 0, image.length);
        }
        if (dispose == 3) {
            saved = image.clone();
        }

        int pass = 0;
        int step = 8;
        int row = 0;
        for (int i = 0; i < ih; i++) {
            int line = i;
            if (interlaced) {
                while (row >= ih) {
                    pass++;
                    row = (pass == 1) ? 4 : (pass == 2) ? 2 : 1;
                    step = (pass == 1) ? 8 : (pass == 2) ? 4 : 2;
                }
                line = row;
                row += step;
            }
            int y = iy + line;
            if (y >= height) {
                continue;
            }
            for (int j = 0; j < iw; j++) {
                int x = ix + j;
                if (x >= width) {
                    break;
                }
                int index = pixels[i * iw + j] & 0xff;
                if (transparent && index == transIndex) {
                    continue;
                }
                image[y * width + x] = table[index];
            }
        }

        frames.add(Bitmap.createBitmap(image, width, height, Bitmap.Config.ARGB_8888));
        delays.add(delay > 0 ? delay : DEFAULT_DELAY);

        lastDispose = dispose;
        lastX = ix;
        lastY = iy;
        lastW = iw;
        lastH = ih;
        dispose = 0;
        transparent = false;
        delay = 0;
    }

    /**
     * LZW-decodes one image's colour indexes. Missing data leaves the remaining pixels at index 0.
     */
    private byte[] decodePixels(int count) {
        byte[] pixels = new byte[count];
        int minCodeSize = readByte();
        int clear = 1 << minCodeSize;
        int end = clear + 1;
        int next = clear + 2;
        int codeSize = minCodeSize + 1;
        int codeMask = (1 << codeSize) - 1;
        int previous = -1;
        int first = 0;

        short[] prefix = new short[MAX_CODES];
        byte[] suffix = new byte[MAX_CODES];
        byte[] stack = new byte[MAX_CODES + 1];
        for (int c = 0; c < clear && c < MAX_CODES; c++) {
            suffix[c] = (byte) c;
        }

        byte[] block = new byte[256];
        int blockLength = 0;
        int blockPos = 0;
        int bits = 0;
        int datum = 0;
        int top = 0;
        int out = 0;
        boolean ended = false;

        while (out < count) {
            if (top == 0) {
                if (bits < codeSize) {
                    if (blockPos >= blockLength) {
                        blockLength = readBlock(block);
                        blockPos = 0;
                        if (blockLength <= 0) {
                            ended = true;
                            break;
                        }
                    }
                    datum |= (block[blockPos++] & 0xff) << bits;
                    bits += 8;
                    continue;
                }
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;

                if (code == clear) {
                    codeSize = minCodeSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    next = clear + 2;
                    previous = -1;
                    continue;
                }
                if (code == end || code > next) {
                    break;
                }
                if (previous == -1) {
                    stack[top++] = suffix[code];
                    previous = code;
                    first = code;
                    continue;
                }
                int current = code;
                if (code == next) {
                    stack[top++] = (byte) first;
                    code = previous;
                }
                while (code > end) {
                    stack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                stack[top++] = (byte) first;
                if (next < MAX_CODES) {
                    prefix[next] = (short) previous;
                    suffix[next] = (byte) first;
                    next++;
                    if (next == (1 << codeSize) && codeSize < 12) {
                        codeSize++;
                        codeMask = (1 << codeSize) - 1;
                    }
                }
                previous = current;
            }
            pixels[out++] = stack[--top];
        }

        if (!ended) {
            // The rest of this image's sub-blocks.
            while (readBlock(block) > 0) {
                // skip
            }
        }
        return pixels;
    }
}
