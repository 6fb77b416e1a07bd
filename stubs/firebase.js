// Stand-in for the Firebase Realtime Database that holds the match chat: npm's firebase-server,
// on 127.0.0.1:5000. The name it is given is sent to clients as their host for reconnects.
'use strict';
const FirebaseServer = require('firebase-server');

const PORT = Number(process.env.FIREBASE_PORT || 5000);
new FirebaseServer({ port: PORT, address: '127.0.0.1' }, '127.0.0.1:' + PORT);
console.log('Firebase stand-in on 127.0.0.1:' + PORT);
