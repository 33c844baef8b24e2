/*
 * Computes SHA-1 digests in plain Java: update resets the five-word state, pad extends the message
 * to whole 64-byte blocks, and each block is loaded into the schedule and mixed into the state by
 * processBlock. digest then writes the state out as 20 big-endian bytes. state and schedule are
 * instance fields shared by these steps, so one instance must handle one message at a time.
 */
package app.util;

/**
 * sha1摘要算法
 */
public class Sha1 {
    public final int[] initialState = {0x67452301, 0xEFCDAB89, 0x98BADCFE, 0x10325476, 0xC3D2E1F0};

    public int[] state = new int[5];
    public int[] schedule = new int[80];

    /**
     * 第一步，预填充，如果消息长度与448模512同余，则需要补512整数倍在尾部，并将消息长度与0xFFFFFFFFFFFFFFFF
     * 模2的64次方做AND运算，并将结果追加到分組尾部
     */
    private byte[] pad(byte[] message) {
        int length = message.length;
        int padLength; // pad buffer (this + length)
        // Padding must leave room for one 0x80 byte and an 8-byte length. For 3 bytes, 3 % 64 < 56
        // gives padLength 61 and a 64-byte buffer; for 56 bytes there is no room, so 72 bytes are
        // added for 128; for 60 bytes, 64 - 60 + 64 = 68 also reaches 128.
        if (length % 64 < 56) {
            padLength = 64 - (length % 64);
        } else if (length % 64 == 56) {
            padLength = 64 + 8;
        } else {
            padLength = 64 - (length % 64) + 64;
        }

        // copy the message into the beginning of the buffer
        byte[] buffer = new byte[length + padLength];
        System.arraycopy(message, 0, buffer, 0, length);

        // the padding begins with 0x80
        buffer[length++] = (byte) 0x80;

        // zero fill up to the 8-byte length field
        for (int i = 0; i < padLength - 1 - 8; i++) {
            // padLength - 1 - 8 zeros sit between the 0x80 byte and the length field; in the
            // 3-byte case that is 52.
            buffer[length++] = (byte) 0x00;
        }

        // append the length in bits as a big-endian 64-bit int
        long bitLength = 8L * message.length;
        buffer[length++] = (byte) ((bitLength >> 56) & 0xFF);
        buffer[length++] = (byte) ((bitLength >> 48) & 0xFF);
        buffer[length++] = (byte) ((bitLength >> 40) & 0xFF);
        buffer[length++] = (byte) ((bitLength >> 32) & 0xFF);
        buffer[length++] = (byte) ((bitLength >> 24) & 0xFF);
        buffer[length++] = (byte) ((bitLength >> 16) & 0xFF);
        buffer[length++] = (byte) ((bitLength >> 8) & 0xFF);
        buffer[length++] = (byte) (bitLength & 0xFF);

        return buffer;
    }

    /**
     * Needs schedule[0..15] already loaded with the block's words. Words 16 to 79 are expanded
     * from earlier words, then four stages of 20 rounds use choose, parity, majority and parity
     * with their own constants, and the result is added to state so blocks chain. Int addition
     * wraps modulo 2^32, as the rounds require.
     */
    private void processBlock() {
        for (int t = 16; t <= 79; t++)
            this.schedule[t] =
              rotateLeft(this.schedule[t - 3] ^ this.schedule[t - 8] ^ this.schedule[t - 14] ^ this.schedule[t - 16],
                1);

        int[] temp = new int[5]; // temporary values for a, b, c, d, e

        for (int i = 0; i < 5; i++)
            temp[i] = this.state[i];

        for (int i = 0; i <= 19; i++) {
            int t = rotateLeft(temp[0], 5) + choose(temp[1], temp[2], temp[3]) + temp[4] + this.schedule[i] +
              0x5A827999;
            temp[4] = temp[3];
            temp[3] = temp[2];
            temp[2] = rotateLeft(temp[1], 30);
            temp[1] = temp[0];
            temp[0] = t;
        }

        for (int i = 20; i <= 39; i++) {
            int t = rotateLeft(temp[0], 5) + parity(temp[1], temp[2], temp[3]) + temp[4] + this.schedule[i] +
              0x6ED9EBA1;
            temp[4] = temp[3];
            temp[3] = temp[2];
            temp[2] = rotateLeft(temp[1], 30);
            temp[1] = temp[0];
            temp[0] = t;
        }

        for (int i = 40; i <= 59; i++) {
            int t = rotateLeft(temp[0], 5) + majority(temp[1], temp[2], temp[3]) + temp[4] + this.schedule[i] +
              0x8F1BBCDC;
            temp[4] = temp[3];
            temp[3] = temp[2];
            temp[2] = rotateLeft(temp[1], 30);
            temp[1] = temp[0];
            temp[0] = t;
        }

        for (int i = 60; i <= 79; i++) {
            int t = rotateLeft(temp[0], 5) + parity(temp[1], temp[2], temp[3]) + temp[4] + this.schedule[i] +
              0xCA62C1D6;
            temp[4] = temp[3];
            temp[3] = temp[2];
            temp[2] = rotateLeft(temp[1], 30);
            temp[1] = temp[0];
            temp[0] = t;
        }

        for (int i = 0; i < 5; i++)
            this.state[i] += temp[i];

        // clear schedule
        for (int t = 0; t < this.schedule.length; t++)
            this.schedule[t] = 0;
    }

    private int readInt(byte[] buffer, int offset) {
        // Reads four bytes big-endian; masking each with 0xFF stops sign extension, so byte 0x80
        // contributes 0x80 rather than 0xFFFFFF80 before the shift.
        return (((int) buffer[offset] & 0xFF) << 24) | (((int) buffer[offset + 1] & 0xFF) << 16) |
          (((int) buffer[offset + 2] & 0xFF) << 8) | ((int) buffer[offset + 3] & 0xFF);
    }

    private void writeInt(int value, byte[] buffer, int offset) {
        buffer[offset] = (byte) (value >>> 24);
        buffer[offset + 1] = (byte) (value >>> 16);
        buffer[offset + 2] = (byte) (value >>> 8);
        buffer[offset + 3] = (byte) value;
    }

    private int update(byte[] message) {
        // initialize state
        System.arraycopy(this.initialState, 0, this.state, 0, this.initialState.length);

        message = pad(message);
        int numBlocks = message.length / 64;

        // process one block (64 bytes) at a time
        for (int blockNum = 0; blockNum < numBlocks; blockNum++) {
            // copy the block into the schedule
            for (int t = 0; t < 16; t++)
                this.schedule[t] = readInt(message, (blockNum * 64) + (t * 4));

            processBlock();
        }

        // digest ignores this value and sizes its own array.
        return 20; // digest length in bytes
    }

    /**
     * 计算摘要
     */

    public byte[] digest(byte[] message) {
        update(message);
        byte[] digest = new byte[20];
        for (int i = 0; i < this.state.length; i++)
            writeInt(this.state[i], digest, i * 4);
        return digest;
    }

    /**
     * 计算摘要并转为十六进制字符串
     */
    public String digestHex(byte[] message) {
        return toHex(digest(message));
    }

    public static String byteToHex(byte b) {
        char[] Digit = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] tempArr = new char[2];
        // b is widened to int with its sign, but the 0x0F mask keeps only the nibble: (byte)0xAB
        // gives 'a' then 'b'.
        tempArr[0] = Digit[(b >>> 4) & 0X0F];
        tempArr[1] = Digit[b & 0X0F];

        String s = new String(tempArr);
        return s;
    }

    /**
     * Builds lowercase hex by concatenation, two characters per byte, so a 20-byte digest becomes
     * 40 characters; an empty array gives an empty string.
     */
    public static String toHex(byte[] message) {
        String result = "";
        String tmp = "";
        for (int n = 0; n < message.length; n++) {

            tmp = byteToHex(message[n]);
            result += tmp;
        }
        return result;
    }

    private int choose(int b, int c, int d) {
        // Takes each bit from c where b has a 1 and from d where b has a 0.
        return (b & c) | ((~b) & d);
    }

    private int parity(int b, int c, int d) {
        return b ^ c ^ d;
    }

    private int majority(int b, int c, int d) {
        // A result bit is 1 when at least two of the three inputs have it set.
        return (b & c) | (b & d) | (c & d);
    }

    private int rotateLeft(int n, int bits) {
        // Bits shifted out on the left re-enter on the right; callers here pass 1, 5 or 30.
        return (n << bits) | (n >>> (32 - bits));
    }

}
